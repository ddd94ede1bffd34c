/*
 * Fills the firebaseUsersRepo field of a RemindersFragment from a stored provider. The constructor
 * or create keeps the provider, and each injectMembers call asks it for a repository and passes
 * that to the static setter, which writes the field.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders;

import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemindersFragment_MembersInjector implements MembersInjector<RemindersFragment> {
  private final Provider<FirebaseUsersRepo> firebaseUsersRepoProvider;

  public RemindersFragment_MembersInjector(
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    this.firebaseUsersRepoProvider = firebaseUsersRepoProvider;
  }

  public static MembersInjector<RemindersFragment> create(
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    return new RemindersFragment_MembersInjector(firebaseUsersRepoProvider);
  }

  @Override
  public void injectMembers(RemindersFragment instance) {
    // The provider is asked again on every call, so injecting twice may assign a new instance;
    // that choice belongs to the provider.
    injectFirebaseUsersRepo(instance, firebaseUsersRepoProvider.get());
  }

  public static void injectFirebaseUsersRepo(RemindersFragment instance,
      FirebaseUsersRepo firebaseUsersRepo) {
    instance.firebaseUsersRepo = firebaseUsersRepo;
  }
}
