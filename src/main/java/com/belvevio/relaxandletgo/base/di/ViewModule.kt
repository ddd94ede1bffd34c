package com.belvevio.relaxandletgo.base.di

/**
 * Marks the module of a per-screen subcomponent.
 */
interface ViewModule
