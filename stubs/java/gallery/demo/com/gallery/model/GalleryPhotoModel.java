// Stand-in for the photo-gallery library's GalleryPhotoModel: one photo by URL.
package gallery.demo.com.gallery.model;

public class GalleryPhotoModel {
    public final String url;

    public GalleryPhotoModel(String url) {
        this.url = url;
    }
}
