// Stand-in for the Banner 1.x library (com.youth.banner): only the members this app calls.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
}
