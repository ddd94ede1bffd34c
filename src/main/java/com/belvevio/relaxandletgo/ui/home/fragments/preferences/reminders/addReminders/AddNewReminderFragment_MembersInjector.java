/*
 * Sets the firebaseUsersRepo field of an AddNewReminderFragment. create wraps a provider in a new
 * injector, and injectMembers fetches one repository from it and writes it through the static
 * setter.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders;

import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddNewReminderFragment_MembersInjector implements MembersInjector<AddNewReminderFragment> {
  private final Provider<FirebaseUsersRepo> firebaseUsersRepoProvider;

  public AddNewReminderFragment_MembersInjector(
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    this.firebaseUsersRepoProvider = firebaseUsersRepoProvider;
  }

  public static MembersInjector<AddNewReminderFragment> create(
      Provider<FirebaseUsersRepo> firebaseUsersRepoProvider) {
    return new AddNewReminderFragment_MembersInjector(firebaseUsersRepoProvider);
  }

  @Override
  public void injectMembers(AddNewReminderFragment instance) {
    injectFirebaseUsersRepo(instance, firebaseUsersRepoProvider.get());
  }

  /**
   * Static so a caller that already holds a repository can set the field without a provider.
   * Because it writes the field directly, firebaseUsersRepo must not be private.
   */
  public static void injectFirebaseUsersRepo(AddNewReminderFragment instance,
      FirebaseUsersRepo firebaseUsersRepo) {
    instance.firebaseUsersRepo = firebaseUsersRepo;
  }
}
