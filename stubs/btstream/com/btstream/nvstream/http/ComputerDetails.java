// Stand-in for the vendor streaming library com.btstream: the streaming host the client connects to.
package com.btstream.nvstream.http;

public class ComputerDetails {
    /** Host-side id of the connection, and the password it accepts. */
    public String uuid;
    public String password;

    public static class AddressTuple {
        public final String address;
        public final int port;

        public AddressTuple(String address, int port) {
            this.address = address;
            this.port = port;
        }
    }
}
