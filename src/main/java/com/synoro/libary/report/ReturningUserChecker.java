package com.synoro.libary.report;

/**
 * Update check for a user already reported: posts to the owner's update path.
 */
class ReturningUserChecker extends UpdateChecker {

    private final UserChecker owner;

    ReturningUserChecker(UserChecker owner) {
        this.owner = owner;
    }

    @Override
    protected String getApiPath() {
        return owner.getUpdatePath();
    }
}
