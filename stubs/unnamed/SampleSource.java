// Stand-in for the media engine's sample source (outside code): gives the readers that renderers take their samples from.
package unnamed;

public interface SampleSource {
  ExtractorSampleSource build();
}
