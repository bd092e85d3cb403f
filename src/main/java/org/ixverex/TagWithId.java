/*
 * Tag with an added list of integer ids; the copy constructor shares the same id list instead of
 * copying it.
 */
package org.ixverex;

import com.weldarix.Tag;

import java.util.List;

class TagWithId extends Tag {
    final List<Integer> id;
    public TagWithId(Tag tag,List<Integer> id)
    {
        this.pos=tag.pos;
        this.lemma=tag.lemma;
        this.begin=tag.begin;
        this.end=tag.end;
        this.id=id;
    }

    public TagWithId(TagWithId other) {
        super(other);
        id = other.id;
    }
}
