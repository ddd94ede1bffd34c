/*
 * Reads a plist bundled in assets as a list of sessions. The asset is first copied into cacheDir,
 * then read back from that file as a string, then parsed with the PList XML library. The root
 * element must be an array. Each dict in the array becomes a Session with six string fields, and
 * every other element type is skipped.
 */
package com.belvevio.relaxandletgo.utils

import android.content.Context
import com.belvevio.relaxandletgo.model.Session
import com.longevitysoft.android.xml.plist.PListXMLHandler
import com.longevitysoft.android.xml.plist.PListXMLParser
import com.longevitysoft.android.xml.plist.domain.Array
import com.longevitysoft.android.xml.plist.domain.Dict
import com.longevitysoft.android.xml.plist.domain.PListObjectType

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

import timber.log.Timber

object PlistReader {

    fun parseSessionListFromPack(plistFile: String?, context: Context?): List<Session> {
        val sessionsList = mutableListOf<Session>()

        Timber.d("\"targets\" targets_items/$plistFile")
        val parser = PListXMLParser()
        parser.handler = PListXMLHandler()
        // The chain runs copy, then read, then parse. A null context or a failed copy gives a null
        // path, which is passed on to getStringFromFile.
        parser.parse(getStringFromFile(getFilePathFromAssets(context, plistFile.toString())))
        val xmlHandler = parser.handler as PListXMLHandler
        val plist = xmlHandler.plist
        val root = plist.rootElement
        // The cast throws ClassCastException if the root element is not an array.
        var targets = root as Array
        Timber.d("targets ${targets?.size}")
        targets?.let {
            for (obj in it) {
                Timber.d("obj")
                when (obj.type) {
                    PListObjectType.DICT -> {
                        val dict = obj as Dict
                        Timber.d("DICT")
                        val session = Session()
                        // Fields are read by the plist keys ItemID, Title, Audio, Description,
                        // FeatureID and Cost.
                        session.id = dict.getConfiguration("ItemID").value
                        session.title = dict.getConfiguration("Title").value
                        session.audio = dict.getConfiguration("Audio").value
                        session.description =
                            dict.getConfiguration("Description").value
                        session.featureId = dict.getConfiguration("FeatureID").value
                        session.cost = dict.getConfiguration("Cost").value
                        Timber.d("DICT  session.title ${session.title}")
                        sessionsList.add(session)
                    }
                    else -> {}
                }
            }
        }
        return sessionsList
    }


    /**
     * Sizes a single buffer from available() and fills it with one read. Kotlin's
     * String(ByteArray) then decodes it as UTF-8.
     */
    internal fun convertStreamToString(inputStream: InputStream): String {
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()

        return String(buffer)
    }

    internal fun getStringFromFile(filePath: String?): String {
        val fl = File(filePath)
        val fin = FileInputStream(fl)
        val ret = convertStreamToString(fin)
        //Make sure you close all streams.
        fin.close()
        return ret
    }

    // копирует файл из assets в cacheDir приложения
    internal fun getFilePathFromAssets(context: Context?, fileName: String): String? {
        // Returns null before touching the disk when there is no context.
        context ?: return null

        Timber.d("getFilePathFromAssets ${context.cacheDir}/${fileName}")


        // The cache copy is named after the asset. FileOutputStream truncates any earlier copy, so
        // each call rewrites it.
        val file = File(context.cacheDir.toString() + "/" + fileName)

        try {
            val inputStream: InputStream = context.assets.open(fileName)
            // use closes the input stream even when read throws.
            val buffer = inputStream.use {
                val size = it.available()
                ByteArray(size).also { bytes -> it.read(bytes) }
            }

            val outputStream = FileOutputStream(file)
            outputStream.use { it.write(buffer) }

            Timber.d("File created")
            Timber.d("f.getAbsolutePath() ${file?.absolutePath}")
            return file?.absolutePath
        } catch (e: Exception) {
            // Any failure to open, read or write is only logged, and the method then returns null.
            Timber.d("File created Exception ${e.message}")
        }


        return null
    }
}
