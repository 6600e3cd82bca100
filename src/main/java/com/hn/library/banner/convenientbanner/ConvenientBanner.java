/*
 * The carousel address that stands for "no image": a page showing it leads nowhere.
 */
package com.hn.library.banner.convenientbanner;

public class ConvenientBanner {
    public static final String NO_IMAGE = "no_image";
}
