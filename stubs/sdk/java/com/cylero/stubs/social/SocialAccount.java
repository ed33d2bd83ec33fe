// Stand-in for the Facebook and Google sign-in services: the signed-in account is system property social.<service>.account = "id,name,email".
package com.cylero.stubs.social;

public final class SocialAccount {

    private SocialAccount() {
    }

    /** The account of service ("facebook" or "google") as {id, name, email}, or null when none is set. */
    public static String[] get(String service) {
        String setting = System.getProperty("social." + service + ".account");
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] parts = (setting + ",,").split(",", -1);
        return new String[]{parts[0].trim(), parts[1].trim(), parts[2].trim()};
    }
}
