package com.belvevio.relaxandletgo.utils

import android.view.View

object DebugMenuUtil {

    // тап count раз в течении 3000 милисекунд
    //для открытия дебаг меню (например по кнопке логотипа)

    const val COUNT_OF_TAP = 13
    const val COUNT_OF_MILLISECONDS = 3000

    /**
     * This state is shared by every view from every call, so taps on different views add up.
     */
    private var count = 0
    private var startMillis = 0L

    /**
     *@param views массив view для трекинга клика
     *@param onAction открытие дебаг меню (кнопка, экран)
     */
    fun initDebugMenu(vararg views: View, onAction: () -> Unit) {
        views.forEach {
            it.setOnClickListener {
                val now = System.currentTimeMillis()

                // A window starts on the first tap, or once more than 3000 ms have passed since
                // the window began. Later taps do not extend the window.
                if (startMillis == 0L || now - startMillis > COUNT_OF_MILLISECONDS) {
                    count = 1
                    startMillis = now
                } else {
                    count++
                }

                // Fires only on exactly the 13th tap inside the window. Further taps in the same
                // window do nothing.
                if (count == COUNT_OF_TAP) onAction()
            }
        }
    }
}
