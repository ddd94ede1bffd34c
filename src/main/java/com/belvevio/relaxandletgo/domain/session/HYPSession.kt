/*
 * Declares an empty marker interface with no members to implement.
 */
package com.belvevio.relaxandletgo.domain.session

interface HYPSession
