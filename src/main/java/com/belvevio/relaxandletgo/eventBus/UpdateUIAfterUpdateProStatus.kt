/*
 * Field-less marker class; only its type carries meaning to a receiver.
 */
package com.belvevio.relaxandletgo.eventBus

class UpdateUIAfterUpdateProStatus
