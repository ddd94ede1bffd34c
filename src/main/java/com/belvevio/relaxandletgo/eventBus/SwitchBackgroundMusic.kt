/*
 * Message object holding one non-null Boolean, isEnabled, fixed at construction.
 */
package com.belvevio.relaxandletgo.eventBus

class SwitchBackgroundMusic(val isEnabled: Boolean)
