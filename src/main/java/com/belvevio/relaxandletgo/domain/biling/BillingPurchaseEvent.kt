package com.belvevio.relaxandletgo.domain.biling

/**
 * A purchase reported by the billing flow. BillingRepository keeps the last one; nothing reads it
 * yet.
 */
class BillingPurchaseEvent
