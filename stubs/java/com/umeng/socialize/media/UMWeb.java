// Stand-in for UMeng Share's UMWeb: a link with a title and a description.
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public String title;
    public String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The link is shared as text; a thumbnail is not sent. */
    public void setThumb(UMImage thumb) {
    }
}
