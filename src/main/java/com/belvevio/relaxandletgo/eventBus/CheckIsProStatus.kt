/*
 * Message object holding one non-null Boolean, newProStatus, fixed at construction.
 */
package com.belvevio.relaxandletgo.eventBus

class CheckIsProStatus (val newProStatus: Boolean)
