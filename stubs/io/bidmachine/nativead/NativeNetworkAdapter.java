/*
 * Stand-in for the BidMachine ad SDK's native ad of a network: holds the assets set on it.
 */
package io.bidmachine.nativead;

import io.bidmachine.ImageDataImpl;

public abstract class NativeNetworkAdapter {

    public String title;
    public String description;
    public String callToAction;
    public float rating;
    public ImageDataImpl icon;
    public ImageDataImpl mainImage;
    public String videoUrl;
    public String videoAdm;
    public String clickUrl;
    public boolean networkControlLoadingAssets = true;

    public NativeNetworkAdapter setTitle(String title) {
        this.title = title;
        return this;
    }

    public NativeNetworkAdapter setDescription(String description) {
        this.description = description;
        return this;
    }

    public NativeNetworkAdapter setCallToAction(String callToAction) {
        this.callToAction = callToAction;
        return this;
    }

    public NativeNetworkAdapter setRating(float rating) {
        this.rating = rating;
        return this;
    }

    public NativeNetworkAdapter setIcon(ImageDataImpl icon) {
        this.icon = icon;
        return this;
    }

    public NativeNetworkAdapter setMainImage(ImageDataImpl mainImage) {
        this.mainImage = mainImage;
        return this;
    }

    public NativeNetworkAdapter setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public NativeNetworkAdapter setVideoAdm(String videoAdm) {
        this.videoAdm = videoAdm;
        return this;
    }

    public NativeNetworkAdapter setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public NativeNetworkAdapter setNetworkControlLoadingAssets(boolean networkControlLoadingAssets) {
        this.networkControlLoadingAssets = networkControlLoadingAssets;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoAdm() {
        return videoAdm;
    }

    public abstract boolean hasVideo();
}
