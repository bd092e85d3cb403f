// Stand-in for the com.weldarix tagging library: the TEI token ids of one token. A phase9 .ser
// file is a List<TagId> written with ObjectOutputStream, one per token, in token order.
package com.weldarix;

import java.io.Serializable;
import java.util.List;

public class TagId implements Serializable {
    public List<Integer> id;
}
