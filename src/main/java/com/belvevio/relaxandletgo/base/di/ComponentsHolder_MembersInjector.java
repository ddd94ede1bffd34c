/*
 * Fills the builders field of an existing ComponentsHolder with a map from Class keys to providers
 * of ViewComponentBuilder. injectMembers() reads the map from its provider at call time and
 * delegates to the static injectBuilders(). Callers can also use injectBuilders() directly with a
 * map they already have.
 */
package com.belvevio.relaxandletgo.base.di;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class ComponentsHolder_MembersInjector implements MembersInjector<ComponentsHolder> {
  private final Provider<Map<Class<?>, Provider<ViewComponentBuilder<?, ?>>>> buildersProvider;

  public ComponentsHolder_MembersInjector(
      Provider<Map<Class<?>, Provider<ViewComponentBuilder<?, ?>>>> buildersProvider) {
    this.buildersProvider = buildersProvider;
  }

  public static MembersInjector<ComponentsHolder> create(
      Provider<Map<Class<?>, Provider<ViewComponentBuilder<?, ?>>>> buildersProvider) {
    return new ComponentsHolder_MembersInjector(buildersProvider);
  }

  @Override
  public void injectMembers(ComponentsHolder instance) {
    injectBuilders(instance, buildersProvider.get());
  }

  public static void injectBuilders(ComponentsHolder instance,
      Map<Class<?>, Provider<ViewComponentBuilder<?, ?>>> builders) {
    // A plain field assignment, so each call replaces whatever map the holder held before.
    instance.builders = builders;
  }
}
