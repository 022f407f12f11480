// Stand-in for Firebase Dynamic Links (not served): plain stand-in. The long link carries the parameters it was given;
// the short link is made from the long one (same host, a code from its hash), with no shortening service.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThread;

public class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class AndroidParameters {
        public static class Builder {
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class SocialMetaTagParameters {
        private String title;
        private String description;

        public static class Builder {
            private final SocialMetaTagParameters parameters = new SocialMetaTagParameters();

            public Builder setTitle(String title) {
                parameters.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                parameters.description = description;
                return this;
            }

            public SocialMetaTagParameters build() {
                return parameters;
            }
        }
    }

    public static class GoogleAnalyticsParameters {
        private String source;

        public static class Builder {
            private final GoogleAnalyticsParameters parameters = new GoogleAnalyticsParameters();

            public Builder setSource(String source) {
                parameters.source = source;
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return parameters;
            }
        }
    }

    public static class Builder {
        private String domain;
        private Uri link;
        private Uri longLink;
        private SocialMetaTagParameters socialMetaTags;
        private GoogleAnalyticsParameters analytics;

        Builder() {
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        /**
         * The Android parameters are dropped here, whereas Firebase puts them on the long link as
         * query parameters such as apn.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            socialMetaTags = parameters;
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            analytics = parameters;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (longLink != null) {
                return new DynamicLink(longLink);
            }
            String base = domain.contains("://") ? domain : "https://" + domain;
            Uri.Builder uri = Uri.parse(base.endsWith("/") ? base : base + "/").buildUpon();
            uri.appendQueryParameter("link", String.valueOf(link));
            if (socialMetaTags != null && socialMetaTags.title != null) {
                uri.appendQueryParameter("st", socialMetaTags.title);
            }
            if (socialMetaTags != null && socialMetaTags.description != null) {
                uri.appendQueryParameter("sd", socialMetaTags.description);
            }
            if (analytics != null && analytics.source != null) {
                uri.appendQueryParameter("utm_source", analytics.source);
            }
            return new DynamicLink(uri.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri full = buildDynamicLink().getUri();
            // Unlike Firebase, which asks its shortening service for the code and can fail the
            // task, this never contacts a service and never fails.
            Uri shortLink = new Uri.Builder().scheme(full.getScheme()).authority(full.getAuthority())
                    .appendPath(Integer.toString(full.toString().hashCode() & 0x7fffffff, 36)).build();
            Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            return MainThread.task(() -> new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }
}
