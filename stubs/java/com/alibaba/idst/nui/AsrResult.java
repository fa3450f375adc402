// Stand-in for the Aliyun NUI speech SDK's AsrResult: the result JSON.
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;
}
