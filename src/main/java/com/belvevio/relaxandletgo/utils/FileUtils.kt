package com.belvevio.relaxandletgo.utils

import android.content.Context

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import timber.log.Timber

object FileUtils {
    // копирует файл из assets в cacheDir приложения
    fun getFilePathFromAssets(context: Context?, fileName: String): String? {
        context?.let {
            Timber.d("getFilePathFromAssets ${it.cacheDir}/${fileName}")


            val file = File(it.cacheDir.toString() + "/" + fileName)

            try {
                val inputStream: InputStream = context.assets.open(fileName)
                // The whole asset is held in memory, in one buffer sized by available() and filled
                // by a single read. Both streams are closed also when a step throws.
                val buffer = inputStream.use {
                    val size = it.available()
                    ByteArray(size).also { bytes -> it.read(bytes) }
                }

                val outputStream: FileOutputStream = FileOutputStream(file)
                outputStream.use { it.write(buffer) }

                Timber.d("File created")
                Timber.d("f.getAbsolutePath() ${file?.absolutePath}")
                return file?.absolutePath
            } catch (e: Exception) {
                Timber.d("File created Exception ${e.message}")
            }

        }
        return null
    }
}
