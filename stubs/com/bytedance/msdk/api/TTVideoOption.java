// Stand-in for the ad-mediation SDK (an ad service: not rebuilt here, only what this app calls).
// The stand-in plays no video, so the options are not kept.
package com.bytedance.msdk.api;

public class TTVideoOption {

    public static class Builder {

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
