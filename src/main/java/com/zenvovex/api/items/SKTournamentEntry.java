package com.zenvovex.api.items;

/**
 * An entry of the single-player lobby. The lobby response holds these; no field is read yet.
 */
public final class SKTournamentEntry {
}
