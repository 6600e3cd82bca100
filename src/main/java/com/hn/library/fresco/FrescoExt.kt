/*
 * Loads an image address into a FrescoImageView with the default controller; a null address
 * clears the image.
 */
package com.hn.library.fresco

import com.facebook.drawee.backends.pipeline.Fresco

fun FrescoImageView.setControllerDefUrl(url: String?) {
    controller = Fresco.newDraweeControllerBuilder()
        .setUri(url ?: "")
        .setOldController(controller)
        .build()
}
