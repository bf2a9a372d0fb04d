package com.zenvovex.api.items;

/**
 * An entry of the turn-based lobby. The lobby response holds these; no field is read yet.
 */
public final class SKTurnbasedGameEntry {
}
