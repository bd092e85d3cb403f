-- The syntita database: the tables and columns that Syntagme.CreateSyntita reads and joins on.
-- A syntagm is a row of v4_formeEpureeFormeNormalisee; its words are the rows of
-- v4_formeEpureeOrdre2016_TTC whose formeId is its formeNormaliseeId.
CREATE TABLE v4_forme (id INT, fichierId INT);
CREATE TABLE v4_formeEpureeFormeNormalisee (FormeId INT, formeNormaliseeId INT, formeFormeNormaliseeId INT);
CREATE TABLE v4_formeEpureeOrdre2016_TTC (formeId INT, formeInitiale VARCHAR(255), formeTreeTagger VARCHAR(255),
                                          categorieTreeTagger VARCHAR(255), ordreMotDansForme INT);
CREATE TABLE v4_formeEpureeNormalisee (formeNormaliseeId INT, largeurContexte INT);
CREATE TABLE v4_formeEpuree (id INT, libelle VARCHAR(255));
