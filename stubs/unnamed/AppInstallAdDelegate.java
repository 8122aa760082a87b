// Stand-in for the Google Mobile Ads SDK's native app-install ad (INativeAppInstallAd implementation).
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

/** Answers the ad's calls from its native app-install ad mapper. */
public final class AppInstallAdDelegate extends NativeAppInstallAdStub {
    public final Mapper mapper;
    public final String mediationAdapterClassName;

    public AppInstallAdDelegate(Mapper mapper, String mediationAdapterClassName) {
        this.mapper = mapper;
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public IInterface getAdWrapper() {
        return mapper.adWrapper;
    }

    public String getHeadline() {
        return mapper.headline;
    }

    public List<?> getImages() {
        return mapper.images;
    }

    public String getBody() {
        return mapper.body;
    }

    public IInterface getIcon() {
        return mapper.icon;
    }

    public String getCallToAction() {
        return mapper.callToAction;
    }

    public double getStarRating() {
        return mapper.starRating;
    }

    public String getStore() {
        return mapper.store;
    }

    public String getPrice() {
        return mapper.price;
    }

    public Bundle getExtras() {
        return mapper.extras;
    }

    public IInterface getVideoController() {
        return mapper.videoController;
    }

    public void performClick(Bundle event) {
        mapper.clicks.add(event);
    }

    public boolean recordImpression(Bundle event) {
        return mapper.recordImpression(event);
    }

    public void reportTouchEvent(Bundle event) {
        mapper.touches.add(event);
    }

    public IInterface getAdChoicesInfo() {
        return mapper.adChoicesInfo;
    }

    public IInterface getAdapterWrapper() {
        return mapper.adapterWrapper;
    }

    /** Stand-in for the SDK's NativeAppInstallAdMapper: the ad's assets and the events it got. */
    public static class Mapper {
        public String headline, body, callToAction, store, price;
        public List<?> images;
        public double starRating;
        public Bundle extras = new Bundle();
        public IInterface adWrapper, icon, videoController, adChoicesInfo, adapterWrapper;
        public final List<Bundle> clicks = new ArrayList<>();
        public final List<Bundle> touches = new ArrayList<>();
        public int impressions;
        public boolean destroyed;

        /** A destroyed ad records no impression. */
        public boolean recordImpression(Bundle event) {
            if (destroyed) {
                return false;
            }
            impressions++;
            return true;
        }

        public void destroy() {
            destroyed = true;
        }
    }
}
