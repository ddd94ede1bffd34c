/*
 * Carries one nullable Realm id string, unchecked, so receivers must handle null.
 */
package com.belvevio.relaxandletgo.eventBus

class OnDownloadSessionCompleted(val realmId: String?)
