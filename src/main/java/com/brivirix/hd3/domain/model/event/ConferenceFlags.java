package com.brivirix.hd3.domain.model.event;

// the ordinal is stored as the event's online meeting flags
public enum ConferenceFlags {
    None,
    UseConference
}
