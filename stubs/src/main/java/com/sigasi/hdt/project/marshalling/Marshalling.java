// Stand-in for the outside HDL project marshalling (not served by a registry): reads and writes a
// project as JSON with Jackson and checks it against the stand-in's JSON schema with justify.
package com.sigasi.hdt.project.marshalling;

import java.io.IOException;
import java.io.StringReader;
import java.time.OffsetDateTime;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.sigasi.hdt.project.schema.Project;

import org.leadpony.justify.api.JsonSchema;
import org.leadpony.justify.api.JsonValidationService;
import org.leadpony.justify.api.ProblemHandler;

/** Converts projects to and from JSON. */
public final class Marshalling {

    /** The project layout: metadata with a file format is required; enums take their names. */
    private static final String SCHEMA = "{\"type\":\"object\",\"required\":[\"metadata\"],\"properties\":{"
            + "\"metadata\":{\"type\":\"object\",\"required\":[\"fileFormat\"],\"properties\":{"
            + "\"fileFormat\":{\"type\":\"integer\",\"minimum\":1},\"date\":{\"type\":\"string\"},"
            + "\"defaultEncoding\":{\"type\":\"string\"},\"defaultWhiteSpace\":{\"enum\":[\"SPACES\",\"TABS\"]},"
            + "\"defaultValidationLevel\":{\"enum\":[\"INDEXING\",\"VALIDATING\"]}}},"
            + "\"vhdlProjectInfo\":{\"type\":\"object\"},\"verilogProjectInfo\":{\"type\":\"object\"}}}";

    private static final ObjectMapper ms_mapper = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(new SimpleModule()
                    .addSerializer(OffsetDateTime.class, new JsonSerializer<OffsetDateTime>() {
                        @Override
                        public void serialize(OffsetDateTime v, JsonGenerator g, SerializerProvider p) throws IOException {
                            g.writeString(v.toString());
                        }
                    })
                    .addDeserializer(OffsetDateTime.class, new JsonDeserializer<OffsetDateTime>() {
                        @Override
                        public OffsetDateTime deserialize(JsonParser p, DeserializationContext c) throws IOException {
                            return OffsetDateTime.parse(p.getValueAsString());
                        }
                    }));

    private static JsonSchema ms_schema;

    private Marshalling() {
    }

    /** Reads a project from its JSON text. */
    public static Project readProject(String json) throws JsonProcessingException {
        return ms_mapper.readValue(json, Project.class);
    }

    /**
     * The project as JSON text, checked against the schema.
     * @throws org.leadpony.justify.api.JsonValidatingException when the project breaks the schema
     */
    public static String toJsonAndValidateProject(Project project) throws JsonProcessingException {
        String json = ms_mapper.writerWithDefaultPrettyPrinter().writeValueAsString(project);
        JsonValidationService service = JsonValidationService.newInstance();
        synchronized (Marshalling.class) {
            if (ms_schema == null) {
                ms_schema = service.readSchema(new StringReader(SCHEMA));
            }
        }
        try (var reader = service.createReader(new StringReader(json), ms_schema, ProblemHandler.throwing())) {
            reader.readValue();
        }
        return json;
    }
}
