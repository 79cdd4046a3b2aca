/*
 * Holds DNS records grouped by host name and answers lookups from them. lookup moves the first
 * entry of the name's list to the end, then selectRecords keeps the entries whose type matches the
 * request, falling back to type-0 entries, and toRecordArray drops entries whose record or value
 * is null. lookup is synchronized because the rotation changes the shared LinkedList in place,
 * while the map itself is a ConcurrentHashMap.
 */
package com.draletro.android.dns.local;

import com.draletro.android.dns.DnsQuestion;
import com.draletro.android.dns.DnsRecord;
import com.draletro.android.dns.DnsRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalDnsCache {

    /**
     * Keyed by question name; each list is reordered in place by lookup while the instance lock is
     * held.
     */
    private final Map<String, LinkedList<CacheEntry>> cache = new ConcurrentHashMap<>();


    // Prefers entries matching the request's type; falls back to entries of type 0.
    private LinkedList<CacheEntry> selectRecords(LinkedList<CacheEntry> list, DnsRequest request) {
        if (list == null) return null;
        LinkedList<CacheEntry> defaultDnsRecords = new LinkedList<>();
        LinkedList<CacheEntry> queryDnsRecords   = new LinkedList<>();

        for (CacheEntry entry : list) {
            if (entry.type == 0) {
                defaultDnsRecords.add(entry);
            } else if (entry.type == request.type) {
                queryDnsRecords.add(entry);
            }
        }

        // Example: with entries of types 0, 1 and 28, a type-28 request returns only the 28 entry
        // and a type-5 request returns only the type-0 entry; if nothing matches, an empty list
        // comes back, not null.
        if (queryDnsRecords.size() != 0) return queryDnsRecords;
        else return defaultDnsRecords;
    }

    private DnsRecord[] toRecordArray(LinkedList<CacheEntry> recordlist) {
        if (recordlist == null) return null;
        int             size           = recordlist.size();
        List<DnsRecord> dnsRecordsList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CacheEntry cacheEntry = recordlist.get(i);
            if (cacheEntry != null && cacheEntry.record != null && cacheEntry.record.value != null) {
                dnsRecordsList.add(cacheEntry.record);
            }
        }

        // The array can be empty when every entry is filtered out; null comes back only for a null
        // list.
        return dnsRecordsList.toArray(new DnsRecord[dnsRecordsList.size()]);
    }

    synchronized public DnsRecord[] lookup(DnsQuestion question, DnsRequest request) {
        LinkedList<CacheEntry> list = cache.get(question.name);

        if (list == null || list.isEmpty()) {
            return null;
        } else {
            // Rotate the entries so repeated lookups cycle through them.
            if (list.size() > 1) {
                // For example, [A,B,C] becomes [B,C,A]. The change stays in the cached list, so
                // the next call starts from the next entry.
                CacheEntry entry = list.get(0);
                list.remove(0);
                list.add(entry);
            }
            // Selection runs after the rotation, so the filtered result keeps the rotated order.
            LinkedList<CacheEntry> recordList = selectRecords(list, request);
            return toRecordArray(recordList);
        }
    }

    public static class CacheEntry {
        public DnsRecord record;
        public int       type;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CacheEntry)) return false;
            CacheEntry entry = (CacheEntry) o;
            // Two entries that share the same record object count as equal even when their types
            // differ.
            if (record == entry.record) return true;
            if (record == null || entry.record == null) return false;
            if (record.value == null ? entry.record.value != null : !record.value.equals(entry.record.value)) return false;
            return type == entry.type;
        }
    }

}
