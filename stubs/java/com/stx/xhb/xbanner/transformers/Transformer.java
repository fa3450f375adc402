// Stand-in for XBanner's page transformer choice; only Default (plain sliding) is used.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
