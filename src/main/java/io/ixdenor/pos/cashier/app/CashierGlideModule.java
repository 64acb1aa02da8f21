/*
 * Empty module that lets Glide generate the app's API with default options.
 */
package io.ixdenor.pos.cashier.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class CashierGlideModule extends AppGlideModule {
}
