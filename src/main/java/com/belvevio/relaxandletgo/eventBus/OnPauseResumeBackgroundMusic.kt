/*
 * Message object holding one non-null Boolean, isPauseMusic, fixed at construction.
 */
package com.belvevio.relaxandletgo.eventBus

class OnPauseResumeBackgroundMusic(val isPauseMusic: Boolean)
