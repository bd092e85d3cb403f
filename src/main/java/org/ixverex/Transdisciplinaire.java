/*
 * Maps one JSON object of a lexicon file onto a Syntagme: Jackson builds each entry through the
 * annotated constructor, which hands the four named properties unchanged to the superclass.
 */
package org.ixverex;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * An entry of the transdisciplinary lexicon, read from JSON in the form of a syntagm
 */
class Transdisciplinaire extends Syntagme {

    @JsonCreator
    Transdisciplinaire(@JsonProperty("libelle") String libelle, @JsonProperty("fichierId") int fichierId,
                       @JsonProperty("formeId") int formeId, @JsonProperty("words") List<Word> words) {
        super(libelle, fichierId, formeId, words);
    }

    /**
     * Reads the entries of the lexicon, a JSON array, from pathOfJson.
     */
    public static List<Transdisciplinaire> CreateTransdisciplinaire(String pathOfJson) throws IOException {
        // The anonymous TypeReference keeps the element type, so each array element becomes a
        // Transdisciplinaire rather than a map; a file whose top level is not an array makes
        // readValue throw.
        return new ObjectMapper().readValue(new File(pathOfJson), new TypeReference<List<Transdisciplinaire>>() {
        });
    }
}
