/*
 * The app's Application: builds the Config from the one server setting, starts the libraries the
 * screens need (Hawk through init, Fresco) and is the context HnUiUtils hands out.
 */
package com.bellenor.live

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.hn.library.HnBaseApplication
import com.hn.library.config.Config
import com.hn.library.config.OssConfig

class HnApplication : HnBaseApplication() {
    override fun onCreate() {
        super.onCreate()
        val server = System.getProperty(SERVER_SETTING, "").let { if (it.isEmpty() || it.endsWith("/")) it else "$it/" }
        init(Config("${server}api/", "${server}h5/", "${server}show/", "${server}static/", 0, 0, "", OssConfig()))
        val imageConfig = ImagePipelineConfig.newBuilder(this)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .experiment().setNativeCodeDisabled(true)
            .build()
        Fresco.initialize(this, imageConfig, null, false)
    }

    companion object {
        /** The setting (a Java system property) that holds the server's base address, e.g. http://host:port/ */
        const val SERVER_SETTING = "app.server"
    }
}
