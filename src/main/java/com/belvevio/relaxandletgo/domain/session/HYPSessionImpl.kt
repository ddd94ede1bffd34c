package com.belvevio.relaxandletgo.domain.session

import android.content.Context

/**
 * The app-wide session object handed to presenters through SessionModule.
 */
class HYPSessionImpl(private val context: Context) : HYPSession
