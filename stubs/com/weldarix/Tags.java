// Stand-in for the com.weldarix tagging library: the tokens of one phase8 file,
// {"tag":[{"pos":"NOM","lemma":"chat","begin":0,"end":4},...]}.
package com.weldarix;

import java.util.List;

public class Tags {
    public List<Tag> tag;
}
