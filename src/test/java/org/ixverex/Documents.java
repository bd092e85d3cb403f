/*
 * Writes the token input that the command-line tools read in tests: a JSON token list for a phase8
 * file, a serialized id list for the matching phase9 file, and plain text such as TEI. Token i of
 * the arguments gets the single id i + 1, so the tests' #t1, #t2 targets follow argument order.
 */
package org.ixverex;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.weldarix.Tag;
import com.weldarix.TagId;
import com.weldarix.Tags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the files of one document as the phases before these programs leave them.
 */
class Documents {

    /**
     * Writes the tokens to json (phase8) and their ids t1, t2... to ser (phase9).
     *
     * @param tokens "lemma/POS" each
     */
    static void write(File json, File ser, String... tokens) throws IOException {
        Tags tags = new Tags();
        tags.tag = new ArrayList<>();
        List<TagId> ids = new ArrayList<>();
        for (int i = 0; i < tokens.length; i++) {
            Tag tag = new Tag();
            // Each token is split at its slashes, so "./SENT" gives lemma "." and pos "SENT"; a
            // token with no slash throws ArrayIndexOutOfBoundsException, and begin and end stay 0.
            tag.lemma = tokens[i].split("/")[0];
            tag.pos = tokens[i].split("/")[1];
            tags.tag.add(tag);
            TagId id = new TagId();
            id.id = List.of(i + 1);
            ids.add(id);
        }
        json.getParentFile().mkdirs();
        ser.getParentFile().mkdirs();
        new ObjectMapper().writeValue(json, tags);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(ser))) {
            out.writeObject(ids);
        }
    }

    static void writeText(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
