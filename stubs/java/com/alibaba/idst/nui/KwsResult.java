// Stand-in for the Aliyun NUI speech SDK's KwsResult (keyword spotting; never reported here).
package com.alibaba.idst.nui;

public class KwsResult {
}
