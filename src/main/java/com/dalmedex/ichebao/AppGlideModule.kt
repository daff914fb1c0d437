/*
 * Glide's annotation processor picks up this AppGlideModule subclass to generate the app's Glide
 * API.
 */
package com.dalmedex.ichebao

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
