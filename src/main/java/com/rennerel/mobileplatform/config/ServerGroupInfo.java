/*
 * Describes one server group: its domain, IP, ports and HTTP endpoints. http_download_ holds
 * download bases, and MobilePlatformConfig reads index 0 of the first group's list. Setting the IP
 * also starts a background thread that resolves domain_.
 */
package com.rennerel.mobileplatform.config;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ServerGroupInfo {
	public String domain_;
    private String ip;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
		// Each call starts a new thread that reads domain_ when it runs, so setDomain should come
		// first.
		new MyThread().start();
	}

	public int tcp_port_;
    public int udp_port_;
    public String http_login_;
    public String http_ach_self_;
    public String http_download_update_;
    public String http_ach_orther_;
    public String http_int_;
    public String http_int_report;
    public ArrayList<String> http_download_ = new ArrayList<String>();

    @Override
    public String toString() {
        // Shows the IP, for example when the group is listed.
        return getIp();
    }

    public class MyThread extends Thread {     
        
        @Override
        public void run() {
            try {
                // Resolves the domain in the background; the result is not stored
                InetAddress.getByName(domain_).getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }    
        }     
    } 

	public void setDomain(String domain_) {
		this.domain_ = domain_;
	}

}
