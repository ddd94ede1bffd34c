package com.belvevio.relaxandletgo.eventBus

import android.content.Intent

/**
 * An activity result handed on to subscribers that are not the activity itself.
 */
class OnActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
