// Stand-in for the com.weldarix tagging library, which no registry serves: one tagged token
// of a phase8 file, with only the members that org.ixverex uses.
package com.weldarix;

public class Tag {
    public String pos;
    public String lemma;
    public int begin;
    public int end;

    public Tag() {
    }

    public Tag(Tag other) {
        pos = other.pos;
        lemma = other.lemma;
        begin = other.begin;
        end = other.end;
    }
}
