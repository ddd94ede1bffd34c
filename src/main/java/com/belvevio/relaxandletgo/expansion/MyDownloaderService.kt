package com.belvevio.relaxandletgo.expansion

import com.google.android.vending.expansion.downloader.impl.DownloaderService

/**
 * Downloads the main expansion file when it is missing (started by ExpansionFileController). The
 * library asks Google Play for the licence first; the file is only sent to licensed installs.
 */
class MyDownloaderService : DownloaderService() {

    override fun getPublicKey(): String = BASE64_PUBLIC_KEY

    override fun getSALT(): ByteArray = SALT

    override fun getAlarmReceiverClassName(): String = MyAlarmReceiver::class.java.name

    companion object {
        /**
         * The app's licensing key from the Play Console. None is known here, so it stays empty and
         * the licence check cannot pass.
         */
        private const val BASE64_PUBLIC_KEY = ""

        /** 20 bytes that salt the obfuscation of the cached licence answer. */
        private val SALT = byteArrayOf(-24, 35, -101, -93, 65, -70, 105, -119, 1, -14, 101, 0, -98, 54, 5, 64, -54, 21, 51, 121)
    }
}
