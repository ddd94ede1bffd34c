/*
 * Same shape as CheckIsProStatus but a separate type, so type-based matching tells them apart.
 */
package com.belvevio.relaxandletgo.eventBus

class CheckIsProStatusForBaseActivity (val newProStatus: Boolean)
