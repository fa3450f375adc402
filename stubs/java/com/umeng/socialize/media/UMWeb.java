// Stand-in for UMeng Share's UMWeb: a link with a title, a description and a thumbnail.
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The link is shared as text, with the thumbnail as its image. */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
