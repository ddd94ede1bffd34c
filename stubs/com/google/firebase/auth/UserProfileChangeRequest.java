// Stand-in for Firebase Authentication (not served here): the profile fields to change.
package com.google.firebase.auth;

public final class UserProfileChangeRequest {
    final boolean displayNameSet;
    final String displayName;

    private UserProfileChangeRequest(boolean displayNameSet, String displayName) {
        this.displayNameSet = displayNameSet;
        this.displayName = displayName;
    }

    public static class Builder {
        private boolean displayNameSet;
        private String displayName;

        /** A null name removes the display name. */
        public Builder setDisplayName(String displayName) {
            this.displayNameSet = true;
            this.displayName = displayName;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayNameSet, displayName);
        }
    }
}
