package com.zennotra;

/**
 * The network stack a request queue uses when none is given.
 */
public class DefaultNetworkStack {
}
