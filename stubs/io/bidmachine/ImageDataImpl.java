/*
 * Stand-in for the BidMachine ad SDK's image asset: the image's URL.
 */
package io.bidmachine;

public class ImageDataImpl {

    public final String url;

    public ImageDataImpl(String url) {
        this.url = url;
    }
}
