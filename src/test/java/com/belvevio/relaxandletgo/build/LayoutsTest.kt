/*
 * Inflates every layout file found in src/main/res/layout under AppTheme, finding each layout's
 * resource id through reflection on R.layout. It then takes every android:id="@+id/…" declared in
 * the file's XML text and asserts that the inflated tree contains a view with that id.
 */
package com.belvevio.relaxandletgo.build

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belvevio.relaxandletgo.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    /** Every layout of src/main/res inflates with the app's theme, and each view the code binds by id is found. */
    @Test fun layoutsInflateWithTheirIds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // The path is relative to the working directory, normally the module; listFiles returns
        // null if the directory is absent, and the !! turns that into a failure.
        val files = File("src/main/res/layout").listFiles()!!
        for (file in files) {
            val name = file.name.removeSuffix(".xml")
            // getField throws if a file name has no R.layout field; getInt(null) works because R
            // fields are static.
            val layout = R.layout::class.java.getField(name).getInt(null)
            val root = LayoutInflater.from(context).inflate(layout, FrameLayout(context), true)
            // Only ids that the file itself declares with @+id are checked; plain @id references
            // are not matched by the pattern.
            Regex("android:id=\"@\\+id/(\\w+)\"").findAll(file.readText()).forEach {
                val id = R.id::class.java.getField(it.groupValues[1]).getInt(null)
                assertNotNull("$name: ${it.groupValues[1]}", root.findViewById(id))
            }
        }
    }
}
